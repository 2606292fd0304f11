/*
 * Each call returns a new ConfigEntry built from fixed constructor arguments.
 */
package app.core;

   public final class ServiceFactory implements InstanceFactory {
        @Override
        public final Object create() {
            return new ConfigEntry(13, 14, 1004);
        }
    }
