/*
 * Checks when Batalha turns fury on and off for both fighters, driving atualizarBatalha with
 * hand-built Resultado objects.
 */
package BellaNix;

import static org.junit.jupiter.api.Assertions.*;

import Rede.Ataque.AtaqueTipo;
import Rede.Resultado;

import org.junit.jupiter.api.Test;

class BatalhaTest
{
	Batalha batalha = new Batalha();

	/**
	 * Both fighters must match: the given chakra, the fury flag, and a damage multiplier of 2 with
	 * fury on or 1 with it off.
	 */
	void assertFuria(boolean ativada, int chakra)
	{
		for (DadosLutador lutador : new DadosLutador[] { batalha.proprio, batalha.inimigo })
		{
			assertEquals(chakra, lutador.chakra);
			assertEquals(ativada, lutador.furiaAtivado);
			assertEquals(ativada ? 2 : 1, lutador.multiplicadorDano);
		}
	}

	// A furia vem na rodada em que o chakra chega a 3 e dura os turnos que DadosLutador conta
	@Test
	void furiaAosTresDeChakra()
	{
		Resultado concentrar = new Resultado(AtaqueTipo.CONCENTRAR, AtaqueTipo.CONCENTRAR);
		concentrar.chakraProprioGanho = 1;
		concentrar.chakraInimigoGanho = 1;
		Resultado semGanho = new Resultado(AtaqueTipo.DEFENDER, AtaqueTipo.DEFENDER);

		batalha.atualizarBatalha(concentrar);
		batalha.atualizarBatalha(concentrar);
		assertFuria(false, 2);

		batalha.atualizarBatalha(concentrar);
		batalha.atualizarBatalha(semGanho);
		batalha.atualizarBatalha(semGanho);
		assertFuria(true, 3);

		// Fury is on from the third round through the fifth and off after the sixth, while chakra
		// stays at 3.
		batalha.atualizarBatalha(semGanho);
		assertFuria(false, 3);
	}
}
