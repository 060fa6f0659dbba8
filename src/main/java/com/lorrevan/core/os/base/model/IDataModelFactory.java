/*
 * Lazily provides one shared IDataModel through a Singleton. Its create step asks
 * IDataExtClassFactory for a factory implementation, given by class name and jar name. If none is
 * found it uses this base factory, whose getModel returns a plain IDataModel. getModelImpl hands
 * out the model that create builds.
 */
package com.lorrevan.core.os.base.model;

import com.lorrevan.core.os.base.ext.IDataExtClassFactory;
import com.lorrevan.core.os.base.ext.IDataExtClassInterface;
import com.lorrevan.core.os.base.util.Singleton;

public class IDataModelFactory implements IDataExtClassInterface {

    private static Singleton<IDataModel> mInstance = new Singleton<IDataModel>() {
        @Override
        protected IDataModel create() {
            IDataModelFactory factory = IDataExtClassFactory.getImplFormJarByName(IDataModelFactory.class,
                    "com.lorrevan.core.os.model.IDataModelFactoryImpl",
                    "CoreApi-model.jar");
            // A null lookup result means no implementation was found, so the base factory and its
            // default model are used.
            if (null == factory) {
                factory = new IDataModelFactory();
            }
            return factory.getModel();
        }
    };

    public static IDataModel getModelImpl() {
        return mInstance.get();
    }

    public IDataModel getModel() {
        return new IDataModel();
    }

}
