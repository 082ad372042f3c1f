package oracle.ide;

import java.util.HashMap;

import oracle.ide.model.Element;
import oracle.ide.model.Project;

/**
 * Stand-in for JDeveloper's Context: the project, the selected elements and properties
 */
public class Context
{
  public Context(Project project, Element... selection)
  {
    this.project = project;
    this.selection = selection;
  }

  public Project getProject()
  {
    return project;
  }

  public Element getElement()
  {
    return selection.length > 0 ? selection[0] : null;
  }

  public Element[] getSelection()
  {
    return selection;
  }

  public Object getProperty(String key)
  {
    return properties.get(key);
  }

  public void setProperty(String key, Object value)
  {
    properties.put(key, value);
  }

  public void setBoolean(String key, boolean value)
  {
    setProperty(key, value);
  }

  private final Project project;
  private final Element[] selection;
  private final HashMap<String, Object> properties = new HashMap<String, Object>();
}
