package oracle.ide.editor;

import java.net.URL;

/**
 * Stand-in for JDeveloper's EditorManager: prints the file it opens
 */
public class EditorManager
{
  public static EditorManager getEditorManager()
  {
    return editorManager;
  }

  public void openDefaultEditorInFrame(URL url)
  {
    System.out.println("IDE: editing " + url);
  }

  private static final EditorManager editorManager = new EditorManager();
}
