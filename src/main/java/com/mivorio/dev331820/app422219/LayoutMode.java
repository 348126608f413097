package com.mivorio.dev331820.app422219;

/**
 * How a per-screen add-on is attached to a screen's layout. Every screen passes NONE.
 *
 */

public enum LayoutMode {
    NONE
}
