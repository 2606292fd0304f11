/*
 * post, addListener and removeListener pass straight to the delegate channel. The subscriptions
 * set mirrors each registration as a name and listener pair. Because it is a HashSet, registering
 * the same pair twice is recorded once, and removal matches by equal name and listener. The post
 * variants for maps, strings and JSON go through the static dispatchers of CancelExitClickListener
 * with this channel as the target. postJson sends the JSON as text, while postJsonObject sends the
 * object itself.
 */
package app.core;

import java.util.AbstractMap;
import java.util.HashSet;
import java.util.Map;

import logging.Logger;
import org.json.JSONException;
import org.json.JSONObject;
import runtime.Services;

/*
 * Forwards listener registration to a delegate channel and keeps track of the registered listeners.
 */
public final class ForwardingChannel implements JsonChannel, ListenerChannel {
  public final ListenerChannel delegate;
  public final HashSet<AbstractMap.SimpleEntry<String, ChannelListener<? super ListenerChannel>>> subscriptions;

  public ForwardingChannel(ListenerChannel delegate) {
    this.delegate = delegate;
    subscriptions = new HashSet<>();
  }

  @Override
  public final void post(String name) {
    delegate.post(name);
  }

  @Override
  public final void removeListener(String name, ChannelListener<? super ListenerChannel> listener) {
    delegate.removeListener(name, listener);
    // Removing a pair that was never added leaves the set unchanged, but the delegate is still
    // called.
    subscriptions.remove(new AbstractMap.SimpleEntry<>(name, listener));
  }

  @Override
  public final void addListener(String name, ChannelListener<? super ListenerChannel> listener) {
    delegate.addListener(name, listener);
    // The delegate is registered first, so if it throws, the pair is never recorded.
    subscriptions.add(new AbstractMap.SimpleEntry<>(name, listener));
  }

  @Override
  public final void postMap(String eventType, Map<String, ?> parameters) {
    JSONObject data;
    try {
      // makes the JSONException below catchable
      if (false) {
        throw (JSONException) null;
      }
      data = Services.instance.util.mapToJson(parameters);
    } catch (JSONException e) {
        // When conversion fails, the event is dropped after the warning and nothing is dispatched.
        Logger.warn("Could not convert parameters to JSON.");
        return;
    }
    CancelExitClickListener.dispatchJson(this, eventType, data);
  }

  @Override
  public final void postString(String eventType, String data) {
    CancelExitClickListener.dispatchString(this, eventType, data);
  }

  @Override
  public final void postJson(String eventType, JSONObject data) {
    CancelExitClickListener.dispatchString(this, eventType, data.toString());
  }

  @Override
  public final void postJsonObject(String eventType, JSONObject data) {
    CancelExitClickListener.dispatchJson(this, eventType, data);
  }

}
