package com.bralerix.ikeyboarduirestruct.pageddragdropgrid;

/**
 * The page transitions of JazzyViewPager, in the order of its effect attribute (and of the names in
 * R.array.jazzy_effects).
 */
public enum TransitionEffect {
    Standard, Tablet, CubeIn, CubeOut, FlipVertical, FlipHorizontal, Stack, ZoomIn, ZoomOut,
    RotateUp, RotateDown, Accordion
}
