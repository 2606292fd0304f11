/*
 * Holds a name together with a byte array; both fields are final.
 */
package app.core;

public final class NamedPayload {

      public final String name;
      public final byte[] data;

      public NamedPayload(String name, byte[] data) {
          this.name = name;
          this.data = data;
      }


  }
