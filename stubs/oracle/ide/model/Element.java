package oracle.ide.model;

/**
 * Stand-in for JDeveloper's Element: what can be selected in the IDE
 */
public interface Element
{
}
