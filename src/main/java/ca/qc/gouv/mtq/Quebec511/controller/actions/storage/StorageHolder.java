/*
 * Wraps a single StorageSource, fixed at construction.
 */
package ca.qc.gouv.mtq.Quebec511.controller.actions.storage;

public final class StorageHolder {
  private final StorageSource source;
  
  public StorageHolder(StorageSource storageSource) {
    source = storageSource;
  }
}
