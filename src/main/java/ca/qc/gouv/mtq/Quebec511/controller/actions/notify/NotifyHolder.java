/*
 * Keeps one NotifySource, set at construction, and an enabled flag that starts false.
 */
package ca.qc.gouv.mtq.Quebec511.controller.actions.notify;

public final class NotifyHolder {
  private boolean enabled = false;
  private final NotifySource source;

  public NotifyHolder(NotifySource notifySource) {
    source = notifySource;
  }
}
