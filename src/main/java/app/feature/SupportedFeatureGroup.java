/*
 * Value holder for a feature resolution that succeeded, carrying the resolved feature group;
 * equality, hash and text form all derive from that single field, so two instances with equal
 * groups are interchangeable as map keys or in comparisons.
 */
package app.feature;

import kotlin.jvm.internal.Intrinsics;

public final class SupportedFeatureGroup implements FeatureResolution {
    public final featuregroup.ResolvedFeatureGroup resolvedFeatureGroup;

    public SupportedFeatureGroup(featuregroup.ResolvedFeatureGroup resolvedFeatureGroup) {
        this.resolvedFeatureGroup = resolvedFeatureGroup;
    }

    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof SupportedFeatureGroup other)) return false;
        if (!Intrinsics.areEqual(this.resolvedFeatureGroup, other.resolvedFeatureGroup)) return false;
        return true;
    }

    public final int hashCode() {
        // A null group makes this throw NullPointerException.
        return this.resolvedFeatureGroup.hashCode();
    }

    public final String toString() {
        StringBuilder localStringBuilder = new StringBuilder("Supported(resolvedFeatureGroup=");
        localStringBuilder.append(this.resolvedFeatureGroup);
        localStringBuilder.append(")");
        return localStringBuilder.toString();
    }
}
