/*
 * Chooses validation or mandatory-field rules, for requests or mail prep info.
 */
package cpdt.rule.engine;

public enum RuleContext {
    DR_VALIDATION,
    DR_MANDATORY,
    MPI_VALIDATION,
    MPI_MANDATORY
}
