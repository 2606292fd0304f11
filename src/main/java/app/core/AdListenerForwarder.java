/*
 * Turns AdCallbackBase callbacks into AdEventListener calls for one ad. Failure, loaded,
 * impression, click, reward, leave, close and shown are forwarded, and each call gets a new
 * ValueWrapper around the stored adHandle. Every other callback is an empty override, so those
 * events are dropped. Each forward checks for a null listener first, so a forwarder built without
 * a listener silently discards everything.
 */
package app.core;

import fontSize.AdHandle;
import wrapper.ValueWrapper;

public final class AdListenerForwarder extends AdCallbackBase {
  public final AdEventListener listener;
  public final AdHandle adHandle;

  public AdListenerForwarder(
          AdHandle adHandle, AdEventListener listener) {
    this.adHandle = adHandle;
    this.listener = listener;
  }

  /**
   * Like the other empty overrides, this ignores the event without touching the listener.
   */
  @Override
  public final void reportCode(int result, String details) {
  }

  @Override
  public final void reportFailure(int code) {
    if (listener != null) {
      // The failure code reaches the listener unchanged.
      listener.onFailure(new ValueWrapper<>(adHandle), code);
    }
  }

  @Override
  public final void reportMessage(String payload) {
  }

  @Override
  public final void reportStart() {
  }

  @Override
  public final void reportPause() {
  }

  @Override
  public final void reportPayload(ResponseInfo responseBody) {
  }

  @Override
  public final void reportSource(AdSource adSource, String payload) {
  }

  @Override
  public final void reportStatus(int status) {
  }

  @Override
  public final void reportResult(ResponseInfo response) {
  }

  @Override
  public final void reportMetadata(RewardData adInfo) {
  }

  @Override
  public final void reportLoaded() {
    if (listener != null) {
      listener.onLoaded(new ValueWrapper<>(adHandle));
    }
  }

  @Override
  public final void reportImpression() {
    if (listener != null) {
      listener.onImpression(new ValueWrapper<>(adHandle));
    }
  }

  @Override
  public final void reportClick() {
    if (listener != null) {
      listener.onClick(new ValueWrapper<>(adHandle));
    }
  }

  @Override
  public final void reportSkip() {
  }

  @Override
  public final void reportReward(Reward reward) {
    if (listener != null) {
      // The reward must be non-null, because its type and amount are read before the listener call
      // to build the RewardData it receives.
      listener.onReward(new ValueWrapper<>(adHandle), new RewardData(reward.getType(), reward.getAmount()));
    }
  }

  @Override
  public final void reportLeave() {
    if (listener != null) {
      listener.onLeave(new ValueWrapper<>(adHandle));
    }
  }

  @Override
  public final void reportAttempt() {
  }

  @Override
  public final void reportClose() {
    if (listener != null) {
      listener.onClose(new ValueWrapper<>(adHandle));
    }
  }

  @Override
  public final void reportShown() {
    if (listener != null) {
      listener.onShown(new ValueWrapper<>(adHandle));
    }
  }

  @Override
  public final void reportPair(String key, String value) {
  }

  @Override
  public final void reportNone() {
  }
}
