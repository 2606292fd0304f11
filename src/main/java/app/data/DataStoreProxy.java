/*
 * Implements DataStore by delegating every call to a StorageEngine. Writes and deletions are
 * wrapped in task objects, handed to the engine's executor, and return without waiting. Reads that
 * return a string give their task a ResultHolder, then block the caller on awaitString with a
 * timeout. Size, count, query and logEvent calls go to the engine directly on the caller's thread.
 */
package app.data;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.storage.DeleteEntryTask;
import app.storage.ReadLongTask;
import app.storage.ReadSessionTask;
import app.storage.ReadShortTask;
import app.storage.ReadValueTask;
import app.storage.RemoveEntryTask;
import app.storage.ResultHolder;
import app.storage.SaveBundleTask;
import app.storage.StorageEngine;
import app.storage.WriteEventTask;

import java.util.List;
import java.util.Map;

import app.datastore.DataStore;

// Forwards calls to the storage engine; most of them run as tasks on the engine's executor
public final class DataStoreProxy implements DataStore {

    /**
     * Every method uses this engine or its executor, so it must be non-null.
     */
    public final StorageEngine store;

    public DataStoreProxy( StorageEngine store ){
        this.store = store;
    }

    @Override public void deleteEntry( String key ){
        // The method returns before the entry is deleted; the effect appears only once the
        // executor runs the task.
        DeleteEntryTask task = new DeleteEntryTask( store, key );
        store.executor.execute( task );
    }

    @Override public long getTotalBytes(){
        return store.getTotalBytes();
    }

    @Override public int getEntryCount( String key ){
        return store.getEntryCount( key );
    }

    @Override public List queryList( @Nullable String scope, @Nullable String key ){
        return store.queryList( scope, key );
    }

    @Override public Map queryMap( @Nullable String scope, @Nullable String k, boolean contial ){
        // All three arguments are passed through unchanged.
        return store.queryMap( scope, k, contial );
    }

    // waits at most 50 ms for the result
    @Override @Nullable public String readShortValue(){
        ResultHolder result = new ResultHolder();
        ReadShortTask task = new ReadShortTask( store, result );
        store.executor.execute( task );
        return result.awaitString( 50L );
    }

    @Override @Nullable public String readLongValue(){
        ResultHolder result = new ResultHolder();
        ReadLongTask task = new ReadLongTask( store, result );
        store.executor.execute( task );
        // Same pattern as readShortValue but with ten times the wait, and the calling thread is
        // blocked for that long.
        return result.awaitString( 500L );
    }

    @Override public void removeEntry( String key ){
        RemoveEntryTask task = new RemoveEntryTask( store, key );
        store.executor.execute( task );
    }

    @Override public void saveBundle( Bundle b ){
        SaveBundleTask task = new SaveBundleTask( store, b );
        store.executor.execute( task );
    }

    @Override public void logEvent( String a, String b, Bundle restore ){
        // Runs on the calling thread, with both flags true and a null last argument.
        store.logEvent( a, b, restore, true, true, null );
    }

    @Override @Nullable public String readValue(){
        ResultHolder result = new ResultHolder();
        ReadValueTask task = new ReadValueTask( store, result );
        store.executor.execute( task );
        // Uses the same 500 wait as readLongValue.
        return result.awaitString( 500L );
    }

    @Override public void writeEvent( String a, @Nullable String b, @Nullable Bundle restore ){
        WriteEventTask task = new WriteEventTask( store, a, b, restore );
        store.executor.execute( task );
    }

    @Override @Nullable public String readSession(){
        ResultHolder result = new ResultHolder();
        ReadSessionTask task = new ReadSessionTask( store, result );
        store.executor.execute( task );
        // Uses the same 500 wait as readLongValue, so the caller can be blocked for that long.
        return result.awaitString( 500L );
    }
}
