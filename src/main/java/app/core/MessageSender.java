package app.core;

import java.util.Map;

import org.json.JSONObject;

/**
 * Interface for objects that send named messages.
 */
public interface MessageSender {
  /**
   * Sends a message with a JSON payload.
   */
  void sendJsonObject(String url, JSONObject data);

  /**
   * Sends a message with a map payload.
   */
  void sendMap(String url, Map<String, ?> data);

}
