/*
 * Checks the damage and chakra that gerarResultado derives from a pair of attacks, with and
 * without the fury multiplier.
 */
package InterfaceGrafica;

import static org.junit.jupiter.api.Assertions.*;

import Rede.Ataque;
import Rede.Ataque.AtaqueTipo;
import Rede.Resultado;

import org.junit.jupiter.api.Test;

class AtorJogadorTest
{
	AtorJogador ator = new AtorJogador();

	// Confere danoCausado, danoRecebido, chakraProprioGanho e chakraInimigoGanho
	void assertRodada(AtaqueTipo proprio, AtaqueTipo inimigo, int... esperado)
	{
		// The own attack comes first, so swapping the two types swaps dealt and received damage,
		// as each pair of asserts below shows.
		Resultado resultado = ator.gerarResultado(new Ataque(proprio), new Ataque(inimigo));
		assertArrayEquals(esperado, new int[] { resultado.danoCausado, resultado.danoRecebido,
				resultado.chakraProprioGanho, resultado.chakraInimigoGanho });
	}

	@Test
	void counterDaDanoEmDobro()
	{
		assertRodada(AtaqueTipo.ATAQUE_RAPIDO, AtaqueTipo.ATAQUE_FORTE, 10, 0, 0, 0);
		assertRodada(AtaqueTipo.ATAQUE_FORTE, AtaqueTipo.ATAQUE_RAPIDO, 0, 10, 0, 0);
	}

	@Test
	void danosFixos()
	{
		assertRodada(AtaqueTipo.COUNTER, AtaqueTipo.ATAQUE_FORTE, 20, 0, 0, 0);
		assertRodada(AtaqueTipo.ATAQUE_FORTE, AtaqueTipo.COUNTER, 0, 20, 0, 0);
		assertRodada(AtaqueTipo.ATAQUE_FORTE, AtaqueTipo.DEFENDER, 5, 0, 0, 0);
		assertRodada(AtaqueTipo.DEFENDER, AtaqueTipo.ATAQUE_FORTE, 0, 5, 0, 0);
	}

	@Test
	void concentrarDaChakra()
	{
		assertRodada(AtaqueTipo.CONCENTRAR, AtaqueTipo.ATAQUE_RAPIDO, 0, 5, 1, 0);
		assertRodada(AtaqueTipo.ATAQUE_RAPIDO, AtaqueTipo.CONCENTRAR, 5, 0, 0, 1);
	}

	@Test
	void furiaMultiplicaODano()
	{
		// The multiplier stays set for the later asserts of this method: rapid against strong
		// gives 10, doubled to 20; counter against strong gives 20, doubled to 40; strong against
		// strong gives 10 each way, doubled on both sides once the enemy's multiplier is also 2.
		ator.domProblema.proprio.multiplicadorDano = 2;
		assertRodada(AtaqueTipo.ATAQUE_RAPIDO, AtaqueTipo.ATAQUE_FORTE, 20, 0, 0, 0);
		assertRodada(AtaqueTipo.COUNTER, AtaqueTipo.ATAQUE_FORTE, 40, 0, 0, 0);
		ator.domProblema.inimigo.multiplicadorDano = 2;
		assertRodada(AtaqueTipo.ATAQUE_FORTE, AtaqueTipo.ATAQUE_FORTE, 20, 20, 0, 0);
	}
}
