package unnamed;

public final class ValueWriter extends ValueBase {

  public ValueWriter() {
  }

  /**
   * Turns the type into a key and applies the insets to the target under that key.
   */
  @Override
  public void write(int type, InsetsCompat insets) {
    AnimationFractionHelper.apply(this.target, IndexKeyMapper.toKey(type), insets.toInsets());
  }

  public ValueWriter(WindowInsetsCompatHolder windowInsetsCompatHolder) {
    super(windowInsetsCompatHolder);
  }
}
