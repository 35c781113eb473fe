// Stand-in: servidor multiplayer, que nenhum repositório serve. Guarda os jogadores conectados e as
// partidas, e passa as jogadas de um jogador aos outros da partida. Uso: Servidor [porta]
package br.ufsc.inf.leobr.cliente;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class Servidor
{
	private static class Jogador
	{
		String nome;
		ObjectOutputStream saida;
		List<Jogador> partida;
	}

	// Toda mensagem e tratada com esta lista travada
	private static List<Jogador> jogadores = new ArrayList<Jogador>();

	public static void main(String[] args) throws IOException
	{
		ServerSocket servidor = new ServerSocket(args.length > 0 ? Integer.parseInt(args[0]) : Proxy.PORTA_PADRAO);
		System.out.println("Servidor ouvindo na porta " + servidor.getLocalPort());
		while (true)
		{
			final Socket socket = servidor.accept();
			new Thread(new Runnable() {
				public void run() {
					atender(socket);
				}
			}).start();
		}
	}

	private static void atender(Socket socket)
	{
		Jogador jogador = new Jogador();
		try
		{
			jogador.saida = new ObjectOutputStream(socket.getOutputStream());
			jogador.saida.flush();
			ObjectInputStream entrada = new ObjectInputStream(socket.getInputStream());
			while (true)
			{
				Object[] mensagem = (Object[]) entrada.readObject();
				synchronized (jogadores)
				{
					tratar(jogador, mensagem);
				}
			}
		}
		catch (IOException | ClassNotFoundException e)
		{
			synchronized (jogadores)
			{
				jogadores.remove(jogador);
			}
		}
	}

	private static void tratar(Jogador jogador, Object[] mensagem)
	{
		switch ((String) mensagem[0])
		{
		case "conectar":
			jogador.nome = (String) mensagem[1];
			jogadores.add(jogador);
			break;
		case "iniciar":
			// O solicitante fica na posicao 1 e os outros conectados depois dele
			int numeroJogadores = (Integer) mensagem[1];
			List<Jogador> partida = new ArrayList<Jogador>();
			ArrayList<String> nomes = new ArrayList<String>();
			partida.add(jogador);
			for (Jogador outro : jogadores)
				if (outro != jogador && partida.size() < numeroJogadores)
					partida.add(outro);
			if (partida.size() < numeroJogadores)
			{
				enviar(jogador, "recusada", "Jogadores conectados insuficientes");
				break;
			}
			for (Jogador participante : partida)
				nomes.add(participante.nome);
			for (int i = 0; i < partida.size(); i++)
			{
				partida.get(i).partida = partida;
				enviar(partida.get(i), "partida", i + 1, nomes);
			}
			break;
		case "jogada":
			if (jogador.partida != null)
				for (Jogador outro : jogador.partida)
					if (outro != jogador)
						enviar(outro, "jogada", mensagem[1]);
			break;
		case "finalizar":
			if (jogador.partida != null)
				for (Jogador participante : jogador.partida)
				{
					participante.partida = null;
					enviar(participante, "fim", mensagem[1]);
				}
			break;
		}
	}

	// Uma falha aqui e do destinatario, e a thread dele a percebe
	private static void enviar(Jogador destino, Object... mensagem)
	{
		Proxy.escrever(destino.saida, mensagem);
	}
}
