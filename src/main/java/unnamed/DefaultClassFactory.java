/*
 * Creates view models from their class through DrawableUtils.create, discarding any creation spec;
 * the key form unwraps the class and takes the same path.
 */
package unnamed;

public class DefaultClassFactory implements ClassFactory {

  public static DefaultClassFactory instance;

  @Override
  public ViewModelBase create(Class modelClass) {
    return DrawableUtils.create(modelClass);
  }

  @Override
  public ViewModelBase create(Class modelClass, CreationSpec spec) {
    // ignoring creation spec
    return create(modelClass);
  }
  @Override
  public final ViewModelBase create(ClassKey key, CreationSpec spec) {
    Class cls = key.type;
    cls.getClass();
    return create(cls, spec);
  }
}
