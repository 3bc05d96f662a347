/*
 * Registers CameraViewModel in two Dagger class-keyed maps: one maps the class to the instance as
 * a ViewModel, the other to a constant true flag.
 */
package com.ixrovo.bulldozair.camera;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CameraViewModel_HiltModules {
    private CameraViewModel_HiltModules() {
    }

    @dagger.Module
    public abstract static class BindsModule {
        private BindsModule() {
        }

        @Binds
        @LazyClassKey(CameraViewModel.class)
        @IntoMap
        public abstract ViewModel binds(CameraViewModel vm);
    }

    @dagger.Module
    public static final class KeyModule {
        private KeyModule() {
        }

        @Provides
        @LazyClassKey(CameraViewModel.class)
        @IntoMap
        public static boolean provide() {
            return true;
        }
    }
}
