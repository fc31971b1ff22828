/*
 * Keeps an ordered list of loader factories, each registered for a model class and a data class,
 * and builds ModelLoader instances for a requested model and data pair. buildLoaders and
 * getAllLoaders pass this registry to each matching factory, so a factory can ask the registry for
 * other loaders while it is being built. activeEntries records the entries currently being built,
 * so such nested calls skip them instead of recursing forever. append, buildLoaders,
 * getDataClasses and getAllLoaders are synchronized, and because Java locks are reentrant, nested
 * calls on the same thread proceed.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class ModelLoaderRegistry {

    public static final MultiLoaderHelper EMPTY_HELPER = new MultiLoaderHelper();
    public final FilteredSupplier<List<Throwable>> listPool;
    public final MultiLoaderHelper helper;

    /**
     * Kept in registration order, so earlier entries come first in every result.
     */
    public final ArrayList<LoaderEntry<?, ?>> entries;

    /**
     * Holds the entries whose factory is running at this moment; it is emptied on any exception.
     */
    public final HashSet<LoaderEntry<?, ?>> activeEntries;

    public static final class MultiLoaderHelper {
    }

    public ModelLoaderRegistry(@NonNull PoolFactory.FactoryPool listPool) {
        MultiLoaderHelper helper = ModelLoaderRegistry.EMPTY_HELPER;
        this.entries = new ArrayList<>();
        this.activeEntries = new HashSet<>();
        this.listPool = listPool;
        this.helper = helper;
    }

    public final synchronized <Model, Data> void append(@NonNull Class<Model> modelClass, @NonNull Class<Data> dataClass, @NonNull LoaderFactory<? extends Model, ? extends Data> factory) {
        LoaderEntry<Model, Data> entry = new LoaderEntry<>(modelClass, dataClass, factory);
        entries.add(entries.size(), entry);
    }

    @NonNull
    public final <Model, Data> ModelLoader<Model, Data> buildLoadData(@NonNull LoaderEntry<?, ?> entry) {
        return (ModelLoader<Model, Data>) entry.factory.build(this);
    }

    @NonNull
    public final synchronized <Model, Data> ModelLoader<Model, Data> buildLoaders(@NonNull Class<Model> modelClass, @NonNull Class<Data> dataClass) {
        try {
            ArrayList<ModelLoader<Model, Data>> loaders = new ArrayList<>();
            boolean edited = false;
            for (LoaderEntry<?, ?> entry : entries) {
                // An entry that is already being built is skipped, and edited records that skip
                // whether or not the entry would have matched.
                if (activeEntries.contains(entry)) {
                    edited = true;
                } else if (entry.modelClass.isAssignableFrom(modelClass) && entry.dataClass.isAssignableFrom(dataClass)) {
                    activeEntries.add(entry);
                    loaders.add(this.<Model, Data>buildLoadData(entry));
                    activeEntries.remove(entry);
                }
            }
            final ModelLoader<Model, Data> result;
            // Several matches are wrapped in one CombinedModelLoader that shares listPool; a
            // single match is returned as it is.
            if (loaders.size() > 1) {
                result = new CombinedModelLoader<>(loaders, listPool);
            } else if (loaders.size() == 1) {
                result = loaders.get(0);
            } else if (edited) {
                result = (ModelLoader<Model, Data>) EMPTY_LOADER_FACTORY;
            } else {
                throw new ComponentRegistry.ModelNotFoundException("Failed to find any ModelLoaders for model: " + modelClass + " and data: " + dataClass);
            }
            return result;
        } catch (Throwable t) {
            // Clears the in-progress set so that a failed factory does not leave entries marked
            // active for later calls.
            activeEntries.clear();
            throw t;
        }
    }

    @NonNull
    public final synchronized ArrayList<Class<?>> getDataClasses(@NonNull Class<?> modelClass) {
        ArrayList<Class<?>> result = new ArrayList<>();
        for (LoaderEntry<?, ?> entry : entries) {
            if (!result.contains(entry.dataClass) && entry.modelClass.isAssignableFrom(modelClass)) {
                result.add(entry.dataClass);
            }
        }
        return result;
    }

    @NonNull
    public final synchronized ArrayList getAllLoaders(@NonNull Class modelClass) {
        try {
            ArrayList loaders = new ArrayList<>();
            for (LoaderEntry<?, ?> entry : entries) {
                // Entries that are already being built are skipped so that recursive builds cannot loop forever.
                if (!activeEntries.contains(entry)) {
                    if (entry.modelClass.isAssignableFrom(modelClass)) {
                        activeEntries.add(entry);
                        loaders.add(entry.factory.build(this));
                        activeEntries.remove(entry);
                    }
                }
            }
            return loaders;
        } catch (Throwable t) {
            activeEntries.clear();
            throw t;
        }
    }

    /**
     * Placeholder loader that handles no model and builds no load data.
     */
    public static final class EmptyModelLoaderFactory implements ModelLoader<Object, Object> {
        @Override
        public final boolean handles(@NonNull Object model) {
            return false;
        }

        @Override
        public final LoadData<Object> buildLoadData(@NonNull Object model, int width, int height, @NonNull Options options) {
            return null;
        }

    }

    public static final EmptyModelLoaderFactory EMPTY_LOADER_FACTORY = new EmptyModelLoaderFactory();

    /**
     * Does not override equals or hashCode, so activeEntries tells entries apart by identity.
     */
    public static final class LoaderEntry<Model, Data> {
        @NonNull
        public final Class<Data> dataClass;
        @NonNull
        public final Class<Model> modelClass;
        @NonNull
        public final LoaderFactory<? extends Model, ? extends Data> factory;

        public LoaderEntry(@NonNull Class<Model> modelClass, @NonNull Class<Data> dataClass, @NonNull LoaderFactory<? extends Model, ? extends Data> factory) {
            this.modelClass = modelClass;
            this.dataClass = dataClass;
            this.factory = factory;
        }
    }
}
