/*
 * Base class for the channel registrars; it carries only a static Companion object, which has no
 * members besides its constructors.
 */
package com.velvera.social_space.channels;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ChannelRegistrar {
    public static final Companion companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
