package app.proto;

/**
 * 描述: 变化接口
 */
public abstract class ChangeListener {

  /**
   * 抽象出变化时调用接口
   */
  public abstract void onChanged();

}
