// Stand-in for a CameraX availability fetcher: declarations only, no job reaches it.
package availability;

public class AvailabilityFetcher {
    public Object executor;
}
