package oracle.ide;

/**
 * Stand-in for JDeveloper's Addin: what the IDE loads
 */
public interface Addin
{
  void initialize();
}
