/*
 * Stores the MessageSource given at construction in a final field, accepting null without
 * complaint.
 */
package ca.qc.gouv.mtq.Quebec511.controller.actions.session;

/**
 * Holds the MessageSource given at construction; the reference never changes.
 */
public final class MessageHolder {
  private final MessageSource source;
  
  public MessageHolder(MessageSource messageSource) {
    source = messageSource;
  }
}
