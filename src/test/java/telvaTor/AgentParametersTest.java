package telvaTor;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class AgentParametersTest {

    @Test
    void stressShiftsEffortToAttractivity() {
        AgentParameters p = new AgentParameters();
        p.updateCoeficients(0.4);
        assertEquals(GlobalParameters.DEFAULT_EFFORT_COEFICIENT - 0.2, p.effortCoeficient, 1e-9);
        assertEquals(1.0, p.effortCoeficient + p.effortAttributeCoeficient, 1e-9);
    }
}
