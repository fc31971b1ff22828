/*
 * Extends CallableMember with boolean queries, several methods that return er3, and K0, which
 * returns a builder of the nested interface a. Every builder method except build returns the
 * builder, so calls can be chained, and build returns the D type the builder was made for. The
 * builder methods that take arguments accept a kind, parameters, a receiver, an owner, state, a
 * substitution, annotations, values, a visibility, an item, a change source or a name.
 */
package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface er3 extends CallableMember {

    boolean C0();

    boolean J0();

    @NotNull
    er3.a<? extends er3> K0();

    boolean P0();

    boolean U();

    boolean V();

    @NotNull
    er3 H0_2();

    er3 b_4(@NotNull TypeMapping mapping);

    er3 l0();

    boolean y();

    boolean z();

    interface a<D extends er3> {
        @NotNull
        er3.a<D> a(@NotNull CallableMember.Kind kind);

        @NotNull
        er3.a<D> b(@NotNull List<ValueParameter> parameters);

        @NotNull
        er3.a q(ReceiverParameter receiver);

        @NotNull
        er3.a<D> r();

        D build();

        @NotNull
        er3.a<D> c(@NotNull DeclarationOwner owner);

        @NotNull
        er3.a<D> d();

        @NotNull
        er3.a<D> e(StateHolder state);

        @NotNull
        er3.a<D> f(@NotNull nv9 substitution);

        @NotNull
        er3.a g();

        @NotNull
        er3.a<D> h();

        @NotNull
        er3.a<D> i(@NotNull AnnotationSet annotations);

        @NotNull
        er3.a j(@NotNull jk2 values);

        @NotNull
        er3.a k();

        @NotNull
        er3.a<D> l(@NotNull MemberVisibility visibility);

        @NotNull
        er3.a<D> m(@NotNull ChatItem item);

        @NotNull
        er3.a<D> n();

        @NotNull
        er3.a<D> o(@NotNull ChangeSource source);

        @NotNull
        er3.a<D> p(@NotNull cg6 name);
    }
}
