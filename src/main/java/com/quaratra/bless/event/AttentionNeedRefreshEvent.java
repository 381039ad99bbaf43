package com.quaratra.bless.event;

/**
 * Posted on the EventBus when a collection (attention) changed and the lists showing it should
 * reload.
 */
public class AttentionNeedRefreshEvent {
    private final boolean isAttention;

    public AttentionNeedRefreshEvent(boolean isAttention) {
        this.isAttention = isAttention;
    }

    public boolean getIsAttention() {
        return isAttention;
    }
}
