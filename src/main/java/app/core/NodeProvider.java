/*
 * Abstract contract for serving accessibility nodes, focus lookups and actions on virtual children
 * by id. kind is a fixed number stored once at construction.
 */
package app.core;

import android.os.Bundle;

import app.nodes.NodeInfo;

/**
 * Serves accessibility nodes and actions for a view's virtual children; N.h hands them to the
 * platform.
 */
public abstract class NodeProvider {

    public final int kind;

    public NodeProvider(int kind) {
        this.kind = kind;
    }

    public abstract NodeInfo createNodeInfo(int virtualViewId);

    public abstract NodeInfo findFocus(int focusType);

    public abstract boolean performAction(int virtualViewId, int action, Bundle arguments);
}
