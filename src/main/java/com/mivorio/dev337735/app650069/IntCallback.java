/*
 * Callback interface that receives one int value.
 */
package com.mivorio.dev337735.app650069;

public interface IntCallback {
    void onValueChanged(int index);
}
