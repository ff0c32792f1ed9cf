package ca.qc.gouv.mtq.Quebec511.controller.actions.session;

/**
 * Holds the SessionSource given at construction; the reference never changes.
 */
public final class SessionHolder {
  private final SessionSource source;
  
  public SessionHolder(SessionSource sessionSource) {
    source = sessionSource;
  }
}
