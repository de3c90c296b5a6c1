// Stand-in for the RxHttp-like network client's cache mode enum (the client is not served here).
// Only the mode HttpInitializer sets exists; with no mode set, requests go to the network only.
package j.f.b;

public enum b {
    /** Ask the network first; when that fails, answer from the last cached reply, if any. */
    REQUEST_NETWORK_FAILED_READ_CACHE
}
