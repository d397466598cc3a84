/**
 * Polls data on its own thread; the ticker takes each new line through isFresh and getData.
 */
public interface Client extends Runnable
{
    public boolean isFresh();
    public String getData();
}
