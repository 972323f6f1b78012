/*
 * Feature resolution outcome naming the one camera use case that could not be supported; equals,
 * hashCode and toString all depend on that use case alone, which gives the class value semantics.
 */
package app.feature;

import camera.CameraUseCase;

import kotlin.jvm.internal.Intrinsics;

public final class UnsupportedUseCase implements FeatureResolution {
    public final CameraUseCase unsupportedUseCase;

    public UnsupportedUseCase(CameraUseCase unsupportedUseCase) {
        this.unsupportedUseCase = unsupportedUseCase;
    }

    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof UnsupportedUseCase other)) return false;
        if (!Intrinsics.areEqual(this.unsupportedUseCase, other.unsupportedUseCase)) return false;
        return true;
    }

    public final int hashCode() {
        // With a null use case this call throws NullPointerException, so hashing needs a non-null
        // value from the constructor.
        return this.unsupportedUseCase.hashCode();
    }

    public final String toString() {
        StringBuilder localStringBuilder = new StringBuilder("UnsupportedUseCase(unsupportedUseCase=");
        localStringBuilder.append(this.unsupportedUseCase);
        localStringBuilder.append(")");
        return localStringBuilder.toString();
    }
}
