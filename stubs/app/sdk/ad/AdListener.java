// Stand-in for the ad SDK (not served as a package): the callbacks of one ad; no ad ever calls them.
package app.sdk.ad;

public abstract class AdListener {
}
