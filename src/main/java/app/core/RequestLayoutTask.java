package app.core;

// Local task to deal with request layout in UI
public class RequestLayoutTask implements Runnable {

  public final ImpressionView view;

  public RequestLayoutTask(ImpressionView view) {
    this.view = view;
  }

  @Override
  public void run() {
    // Wraps requestLayout so it can be posted and run later on a handler's thread.
    view.requestLayout();
  }
}
