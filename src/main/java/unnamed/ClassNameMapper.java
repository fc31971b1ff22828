/*
 * Function object that maps a Class to a Name built from its simple name, or to null when Name
 * rejects that name.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ClassNameMapper extends LambdaBase implements Function1
{

    /**
     * Shared stateless instance; the 1 passed to LambdaBase is its arity, matching the single
     * argument of invoke.
     */
    public static final ClassNameMapper INSTANCE = new ClassNameMapper(1);

    @Override
    public final Object invoke(Object obj)
    {
        Name name;
        Class cls = (Class) obj;
        String simpleName = cls.getSimpleName();
        // An invalid simple name is cleared so the branch below returns null instead of calling
        // Name.of.
        if (!Name.isValid(simpleName)) {
            simpleName = null;
        }
        if (simpleName != null) {
            name = Name.of(simpleName);
        } else {
            name = null;
        }
        return name;
    }

    public ClassNameMapper(int i) {
        super(i);
    }
}
