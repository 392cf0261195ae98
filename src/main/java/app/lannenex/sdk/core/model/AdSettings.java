package app.lannenex.sdk.core.model;

/**
 * Advertising settings handed to the manager with addADSettings; the advertiser reads them when it
 * is created.
 */
public class AdSettings {
}
