/*
 * Empty marker interface with no methods; implementors gain only the type.
 */
package com.velvevo.app;

public interface ItemDecorationCallback {
    }
