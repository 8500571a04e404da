package unnamed;

/**
 * Declares no members of its own beyond AbstractHolder.
 */
public abstract class BaseStatementHolder extends AbstractHolder {}
