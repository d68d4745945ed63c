package com.bravivex.osc;

import android.widget.AbsSpinner;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAdapterView;

/**
 * Lets AbsSpinner run its own framework code, as on a device: a new selection reaches
 * onItemSelected from the next layout pass, and only when it changed. Robolectric's default shadow
 * calls the listener at once on every setSelection, which sends the calculator's clear() (a
 * setSelection(0) inside the listener) round in a loop.
 */
@Implements(AbsSpinner.class)
public class RealAbsSpinner extends ShadowAdapterView {
}
