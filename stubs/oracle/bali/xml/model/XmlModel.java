package oracle.bali.xml.model;

import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Stand-in for JDeveloper's XmlModel: a DOM document and the nodes selected in the editor
 */
public class XmlModel
{
  public XmlModel(Document document)
  {
    this.document = document;
  }

  public Document getDocument()
  {
    return document;
  }

  public void acquireReadLock()
  {
    lock.readLock().lock();
  }

  public void releaseReadLock()
  {
    lock.readLock().unlock();
  }

  public Selection getSelection()
  {
    return selection;
  }

  public static class Selection
  {
    public Node[] getSelectedNodesArray()
    {
      return nodes;
    }

    public void setSelectedNodes(Node... nodes)
    {
      this.nodes = nodes;
    }

    private volatile Node[] nodes = new Node[0];
  }

  private final Document document;
  private final Selection selection = new Selection();
  private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
}
