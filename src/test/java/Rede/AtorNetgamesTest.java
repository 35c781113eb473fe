/*
 * Checks the order in which AtorNetgames hands a round to tratarRodada, using an AtorJogador
 * subclass that only records rounds and a Proxy whose send does no networking.
 */
package Rede;

import static org.junit.jupiter.api.Assertions.*;

import BellaNix.Batalha;

import InterfaceGrafica.AtorJogador;

import Rede.Ataque.AtaqueTipo;

import br.ufsc.inf.leobr.cliente.Jogada;
import br.ufsc.inf.leobr.cliente.Proxy;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class AtorNetgamesTest
{
	// A jogada do adversario chega por outra thread enquanto a propria ainda esta sendo enviada
	@Test
	void jogadaInimigaDuranteOEnvio() throws InterruptedException
	{
		final List<Ataque[]> rodadas = new ArrayList<Ataque[]>();
		final AtorNetgames ator = new AtorNetgames(new Batalha());
		ator.setAtorJogador(new AtorJogador() {
			@Override
			public void tratarRodada(Ataque proprio, Ataque inimigo) {
				rodadas.add(new Ataque[] { proprio, inimigo });
			}
		});
		final Ataque proprio = new Ataque(AtaqueTipo.COUNTER), inimigo = new Ataque(AtaqueTipo.DEFENDER);
		final Thread rede = new Thread(() -> ator.receberJogada(inimigo));
		// The fake send starts the network thread and waits up to 500 ms for it, so receberJogada
		// runs while enviaJogada is still under way.
		ator.proxy = new Proxy() {
			@Override
			public void enviaJogada(Jogada jogada) {
				rede.start();
				try { rede.join(500); } catch (InterruptedException e) { }
			}
		};

		ator.enviaJogada(proprio);
		rede.join();

		// Exactly one round: the own attack first and the enemy's second, the same objects that
		// were sent and received.
		assertEquals(1, rodadas.size());
		assertSame(proprio, rodadas.get(0)[0]);
		assertSame(inimigo, rodadas.get(0)[1]);
	}
}
