/*
 * A single compile-time constant, fixed at false, that splash code can check before any ad step.
 */
package app.scanner.common;

/**
 * Whether the other version's splash shows an ad. Ads are not part of this build: none is loaded.
 */
public final class AdConfig {
    public static final boolean adsEnabled = false;
}
