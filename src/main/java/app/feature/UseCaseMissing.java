/*
 * Feature resolution outcome recording which use cases are required, held as one string, and which
 * camera feature needs them; both fields together decide equality, the hash and the text form.
 */
package app.feature;

import kotlin.jvm.internal.Intrinsics;

public final class UseCaseMissing implements FeatureResolution {
    public final String requiredUseCases;
    public final camerafeature.CameraFeature featureRequiring;

    public UseCaseMissing(String requiredUseCases, camerafeature.CameraFeature featureRequiring) {
        this.requiredUseCases = requiredUseCases;
        this.featureRequiring = featureRequiring;
    }

    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof UseCaseMissing other)) return false;
        String requiredUseCases = other.requiredUseCases;
        if (!Intrinsics.areEqual(this.requiredUseCases, requiredUseCases)) return false;
        if (!Intrinsics.areEqual(this.featureRequiring, other.featureRequiring)) return false;
        return true;
    }

    public final int hashCode() {
        // Combines the two hashes with the usual 31 multiplier: for a requiredUseCases hash of 2
        // and a feature hash of 5 the result is 2*31+5 = 67; a null in either field throws
        // NullPointerException.
        int i = this.requiredUseCases.hashCode() * 31;
        return this.featureRequiring.hashCode() + i;
    }

    public final String toString() {
        StringBuilder localStringBuilder = new StringBuilder("UseCaseMissing(requiredUseCases=");
        localStringBuilder.append(this.requiredUseCases);
        localStringBuilder.append(", featureRequiring=");
        localStringBuilder.append(this.featureRequiring);
        localStringBuilder.append(")");
        return localStringBuilder.toString();
    }
}
