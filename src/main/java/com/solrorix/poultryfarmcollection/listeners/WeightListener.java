package com.solrorix.poultryfarmcollection.listeners;

/**
 * Receives each weight read from the weighing scale, as the text the scale sent.
 */
public interface WeightListener {
    void onWeightReceived(String weight);
}
