package ca.qc.gouv.mtq.Quebec511.controller.actions.display.sections.menus;

/**
 * Holds the MenusSource given at construction; the reference never changes.
 */
public final class MenusHolder {
  private final MenusSource source;
  
  public MenusHolder(MenusSource menusSource) {
    source = menusSource;
  }
}
