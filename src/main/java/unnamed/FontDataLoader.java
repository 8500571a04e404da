package unnamed;

/**
 * Adds no behavior; everything comes from DataLoader.
 */
public final class FontDataLoader extends DataLoader {

    public FontDataLoader(FragmentInfo resourceLoaderCallback, String name) {
        super(resourceLoaderCallback, name);
    }
}
