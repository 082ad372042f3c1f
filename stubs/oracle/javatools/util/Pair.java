package oracle.javatools.util;

/**
 * Stand-in for JDeveloper's Pair
 */
public class Pair<F, S>
{
  public Pair(F first, S second)
  {
    this.first = first;
    this.second = second;
  }

  public F getFirst()
  {
    return first;
  }

  public S getSecond()
  {
    return second;
  }

  private final F first;
  private final S second;
}
