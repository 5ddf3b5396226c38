// Stand-in for GiraffePlayer2 (not served by any registry): a player option, kept as given.
package tcking.github.com.giraffeplayer2;

public class Option {
    public final int category;
    public final String name;
    public final Object value;

    private Option(int category, String name, Object value) {
        this.category = category;
        this.name = name;
        this.value = value;
    }

    public static Option create(int category, String name, Object value) {
        return new Option(category, name, value);
    }
}
