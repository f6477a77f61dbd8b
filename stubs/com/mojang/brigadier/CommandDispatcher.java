// Stand-in for Brigadier.
package com.mojang.brigadier;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;

public class CommandDispatcher<S> {
    private final Map<String, Literal<S>> commands = new HashMap<>();

    public void register(Literal<S> literal) {
        commands.put(literal.name, literal);
    }

    public int execute(String input, S source) {
        Literal<S> literal = commands.get(input);
        // Here an unknown command or a failed requirement prints Unknown command and returns 0,
        // whereas Brigadier throws CommandSyntaxException.
        if (literal == null || !literal.requirement.test(source)) {
            System.out.println("Unknown command: " + input);
            return 0;
        }
        return literal.command.applyAsInt(new Context<>(source));
    }

    public record Context<S>(S getSource) {
    }

    public record Literal<S>(String name, Predicate<S> requirement, ToIntFunction<Context<S>> command) {
        public Literal<S> requires(Predicate<S> requirement) {
            return new Literal<>(name, requirement, command);
        }

        public Literal<S> executes(ToIntFunction<Context<S>> command) {
            return new Literal<>(name, requirement, command);
        }
    }
}
