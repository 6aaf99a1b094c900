/*
 * Reports whether an answer is correct and the result handle it produced.
 */
package unnamed;

public interface AnswerCheckable {
    boolean isCorrect();

    StateHandle getResult();
}
