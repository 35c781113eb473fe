/*
 * End-to-end test of the window against a real server on a free port. The test clicks menu items
 * and panel buttons, answers each dialog, and plays Bia through her own Proxy. The tests share the
 * window, the connection and the match, so each relies on the one before it, in the order the
 * Order annotations fix.
 */
package InterfaceGrafica;

import static org.junit.jupiter.api.Assertions.*;

import Rede.Ataque;

import br.ufsc.inf.leobr.cliente.Jogada;
import br.ufsc.inf.leobr.cliente.OuvidorProxy;
import br.ufsc.inf.leobr.cliente.Proxy;
import br.ufsc.inf.leobr.cliente.Servidor;
import br.ufsc.inf.leobr.cliente.exception.NaoPossivelConectarException;

import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.net.ServerSocket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * Ana joga na janela; Bia e um segundo Proxy conduzido pelo teste. Os testes seguem a ordem de um
 * jogo: conexao, partida, rodada, fim e desistencia.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class InterfaceJogoTest
{
	static int porta;
	static InterfaceJogo janela;
	static Proxy bia = new Proxy();
	/**
	 * Bia's listener puts each notice here: her position, an attack type or an end message.
	 */
	static BlockingQueue<Object> avisosBia = new LinkedBlockingQueue<Object>();

	@BeforeAll
	static void iniciar() throws Exception
	{
		porta = portaLivre();
		Thread servidor = new Thread(() -> {
			// The server's main loops forever, so it runs on a daemon thread that ends with the
			// JVM; a failure to open the port is swallowed and shows up when the connection
			// retries run out.
			try { Servidor.main(new String[] { "" + porta }); } catch (Exception e) { }
		});
		servidor.setDaemon(true);
		servidor.start();

		bia.addOuvinte(new OuvidorProxy() {
			public void iniciarNovaPartida(Integer posicao) { avisosBia.add(posicao); }
			public void receberJogada(Jogada jogada) { avisosBia.add(((Ataque) jogada).Tipo); }
			public void receberMensagem(String msg) { }
			public void tratarConexaoPerdida() { }
			public void tratarPartidaNaoIniciada(String message) { }
			public void finalizarPartidaComErro(String message) { avisosBia.add(message); }
		});
		// The server may not be listening yet, so up to 51 attempts are made 100 ms apart, and the
		// last failure is rethrown.
		for (int tentativa = 0; ; tentativa++)
		{
			try { bia.conectar("localhost:" + porta, "Bia"); break; }
			catch (NaoPossivelConectarException e) { if (tentativa == 50) throw e; Thread.sleep(100); }
		}
		EventQueue.invokeAndWait(() -> { janela = new InterfaceJogo(); janela.setVisible(true); });
	}

	@Test @Order(1)
	void conectarEDesconectar() throws Exception
	{
		// Disconnecting is refused while nothing is connected, a free port has no server, and a
		// second connect is refused; the last connect leaves Ana connected for the next tests.
		assertEquals("Condicao para desconexao nao atendida (defina qual)", clicar("Desconectar"));
		assertEquals("Nao foi possivel conectar", conectar("localhost:" + portaLivre()));
		assertEquals("Sucesso: conectado a Netgames Server", conectar("localhost:" + porta));
		assertEquals("Condicao para conexao nao atendida (defina qual)", conectar("localhost:" + porta));
		assertEquals("Sucesso: desconectado de Netgames Server", clicar("Desconectar"));
		assertEquals("Sucesso: conectado a Netgames Server", conectar("localhost:" + porta));
	}

	@Test @Order(2)
	void iniciarPartida() throws Exception
	{
		assertEquals("Sucesso: solicitacao de inicio enviada a Netgames Server", clicar("Iniciar partida"));
		// Ana asked for the match, so the server puts her at position 1 and Bia, the other
		// connected player, at 2.
		assertEquals(2, avisosBia.poll(10, TimeUnit.SECONDS));
		esperar(() -> janela.painelBatalha != null && janela.painelBatalha.isShowing());
		assertEquals("Ana:", janela.painelBatalha.nomeProprio.getText());
		assertEquals("Bia:", janela.painelBatalha.nomeInimigo.getText());
	}

	@Test @Order(3)
	void rodada() throws Exception
	{
		MainScreen painel = janela.painelBatalha;
		EventQueue.invokeLater(painel.concentrateButton::doClick);
		assertEquals(Ataque.AtaqueTipo.CONCENTRAR, avisosBia.poll(10, TimeUnit.SECONDS));
		bia.enviaJogada(new Ataque(Ataque.AtaqueTipo.ATAQUE_FORTE));

		// Ana concentrates while Bia attacks strong: Ana loses 10 of 100 life, Bia loses none, and
		// Ana gains 1 chakra.
		esperar(() -> painel.playerLifeDisplay.getValue() == 90);
		assertEquals(100, painel.enemyLifeDisplay.getValue());
		assertEquals("Você tem 1 pontos de chakra", painel.chakraDisplay.getText());
	}

	// Counter contra ataque forte tira 20 de Bia por rodada: a quinta decide
	@Test @Order(4)
	void fimDePartida() throws Exception
	{
		MainScreen painel = janela.painelBatalha;
		JButton counter = painel.counterButton;
		for (int rodada = 1; rodada <= 5; rodada++)
		{
			esperar(counter::isEnabled);
			// Clique duplo: o segundo clique chega ao botao ja desabilitado
			EventQueue.invokeLater(() -> {
				for (int clique = 1; clique <= 2; clique++)
					counter.dispatchEvent(new MouseEvent(counter, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, clique, false));
			});
			// Exactly one COUNTER reaches Bia per round, so the second click sent nothing.
			assertEquals(Ataque.AtaqueTipo.COUNTER, avisosBia.poll(10, TimeUnit.SECONDS));
			bia.enviaJogada(new Ataque(Ataque.AtaqueTipo.ATAQUE_FORTE));
		}
		assertEquals("Parabéns, você venceu!", responder(null));
		assertFalse(painel.isShowing());
		assertTrue(avisosBia.isEmpty());
	}

	@Test @Order(5)
	void desistir() throws Exception
	{
		// This time Bia requests the match, so she gets position 1 and Ana gets 2.
		bia.iniciarPartida(2);
		assertEquals(1, avisosBia.poll(10, TimeUnit.SECONDS));
		esperar(() -> janela.painelBatalha.isShowing());

		// Ana and Bia both see the same text, and Bia's copy arrives as the match's end notice.
		assertEquals("Você desistiu!", clicar("Desistir"));
		assertEquals("Você desistiu!", avisosBia.poll(10, TimeUnit.SECONDS));
		assertFalse(janela.painelBatalha.isShowing());
	}

	static int portaLivre() throws Exception
	{
		try (ServerSocket livre = new ServerSocket(0))
		{
			return livre.getLocalPort();
		}
	}

	/**
	 * Three dialogs follow the click in turn: server address, name, then the result message, which
	 * is returned.
	 */
	static String conectar(String servidor) throws Exception
	{
		clicarSemResposta("Conectar");
		responder(servidor);
		responder("Ana");
		return responder(null);
	}

	static String clicar(String item) throws Exception
	{
		clicarSemResposta(item);
		return responder(null);
	}

	/**
	 * invokeLater is used because the modal dialog the click opens would block this thread; an
	 * item text that matches nothing clicks nothing, and responder then fails.
	 */
	static void clicarSemResposta(String item)
	{
		JMenu menu = janela.getJMenuBar().getMenu(0);
		for (int i = 0; i < menu.getItemCount(); i++)
			if (menu.getItem(i).getText().equals(item))
				EventQueue.invokeLater(menu.getItem(i)::doClick);
	}

	// Espera o proximo dialogo, responde com entrada se ele pedir uma, fecha e devolve a mensagem
	static String responder(String entrada) throws Exception
	{
		// Polls up to 100 times, 100 ms apart, for a showing JDialog and takes the JOptionPane it
		// holds.
		for (int espera = 0; espera < 100; espera++)
		{
			for (Window janelaAberta : Window.getWindows())
				if (janelaAberta instanceof JDialog && janelaAberta.isShowing())
				{
					JOptionPane dialogo = (JOptionPane) ((JDialog) janelaAberta).getContentPane().getComponent(0);
					EventQueue.invokeAndWait(() -> {
						if (entrada != null)
							dialogo.setInputValue(entrada);
						// Setting the value closes the dialog, and the input value set just before
						// it is what showInputDialog returns.
						dialogo.setValue(JOptionPane.OK_OPTION);
					});
					return (String) dialogo.getMessage();
				}
			Thread.sleep(100);
		}
		return fail("nenhum dialogo aberto");
	}

	static void esperar(BooleanSupplier condicao) throws Exception
	{
		// Up to 100 checks 100 ms apart, then one last check that fails the test if the condition
		// still does not hold.
		for (int espera = 0; espera < 100 && !condicao.getAsBoolean(); espera++)
			Thread.sleep(100);
		assertTrue(condicao.getAsBoolean());
	}
}
